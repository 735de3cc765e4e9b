package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the stand-in portal's own settings from the classpath (stubs/resources).
 */
public class Config {

	public static Properties load(String resource) {
		Properties properties = new Properties();
		try (InputStream in = Config.class.getClassLoader().getResourceAsStream(resource)) {
			// A missing resource gives empty properties.
			if (in != null)
				properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
		return properties;
	}
}
