package app.export;

/**
 * What to render and how: the source, the prefix of each entry (style) and the separator between
 * entries (options; a line break when null).
 */
public class RenderConfig
{
	public final AssetSource source;
	public final String style;
	public final String options;

	public RenderConfig(AssetSource source, String style, String options)
	{
		this.source = source;
		this.style = style;
		this.options = options;
	}
}
