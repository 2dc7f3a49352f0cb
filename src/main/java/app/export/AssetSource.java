package app.export;

import java.io.InputStream;

/**
 * A named source that lists entries and provides its contents as a stream.
 */
public interface AssetSource
{
	/**
	 * Returns the name of this asset source.
	 */
	String getName();

	/**
	 * Returns the names of the entries in this asset source.
	 */
	String[] listEntries();
	
	/**
	 * Opens a stream on this asset source.
	 */
	InputStream openStream();
}
