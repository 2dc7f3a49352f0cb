/*
 * Renders an export output as text by passing it to TextRenderer.render along with the stored
 * config's source, style and options.
 */
package app.export;

public class ResultWriter implements Exporter.Writer
{
	public final RenderConfig config;
	
	public ResultWriter(Exporter exporter, RenderConfig config)
	{
		this.config = config;
	}

	@Override
	public void write(ExportOutput output)
	{
		TextRenderer.render(output, config.source, config.style, config.options);
	}
}
