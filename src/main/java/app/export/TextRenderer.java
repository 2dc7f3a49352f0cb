package app.export;

/**
 * Renders an asset source as text: its name on the first line, then its entries, each after the
 * style prefix, separated by options (a line break when null).
 */
public final class TextRenderer
{
	public static void render(ExportOutput output, AssetSource source, String style, String options)
	{
		output.println(source.getName());
		String prefix = style == null ? "" : style;
		String separator = options == null ? System.lineSeparator() : options;
		String[] entries = source.listEntries();
		for (int i = 0; i < entries.length; i++)
		{
			output.print((i == 0 ? "" : separator) + prefix + entries[i]);
		}
		output.println();
		output.flush();
	}
}
