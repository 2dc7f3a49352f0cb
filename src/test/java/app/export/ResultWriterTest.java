/*
 * Checks the text ResultWriter produces from a fixed source with two entries and no stream, under
 * two style and option pairs.
 */
package app.export;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.InputStream;
import java.io.StringWriter;

public class ResultWriterTest {
    static final AssetSource SCORES = new AssetSource() {
        @Override
        public String getName() {
            return "Scores";
        }

        @Override
        public String[] listEntries() {
            return new String[] {"ind-aus", "eng-rsa"};
        }

        @Override
        public InputStream openStream() {
            return null;
        }
    };

    static String export(String style, String options) {
        StringWriter text = new StringWriter();
        new ResultWriter(new Exporter(), new RenderConfig(SCORES, style, options)).write(new ExportOutput(text));
        return text.toString();
    }

    @Test
    public void writesTheSourceNameThenItsEntriesInTheConfiguredStyle() {
        String n = System.lineSeparator();
        // With style "- " and null options, each entry gets the prefix and entries go on separate
        // lines. With null style and ", " they share one line. Both cases start with the source
        // name and end with one line break.
        assertEquals("Scores" + n + "- ind-aus" + n + "- eng-rsa" + n, export("- ", null));
        assertEquals("Scores" + n + "ind-aus, eng-rsa" + n, export(null, ", "));
    }
}
