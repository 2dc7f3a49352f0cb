package app.export;

/**
 * Exports results; a Writer writes one result to an ExportOutput.
 */
public class Exporter
{
	public interface Writer
	{
		void write(ExportOutput output);
	}
}
