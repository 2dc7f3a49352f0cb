package app.export;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * The text that an export writes, handed on to a Writer.
 */
public class ExportOutput extends PrintWriter
{
	public ExportOutput(Writer out)
	{
		super(out, true);
	}
}
