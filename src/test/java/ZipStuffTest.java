/*
 * Checks that ZipStuff.GZip returns the gzipped size of one file, and of two files' contents
 * joined in argument order, against an in-memory GZIPOutputStream.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipStuffTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sizesAreThoseOfGzippingOneFileOrBothInTurn() throws Exception {
		byte[] text = Files.readAllBytes(new File("src/main/java/MainPanel.java").toPath());
		byte[] noise = new byte[3000];
		new Random(1).nextBytes(noise);
		// Makes sure the text ends in a partial 1024-byte block rather than an exact multiple.
		assertNotEquals(0, text.length % 1024);
		File f = tmp.newFile("text");
		File f2 = tmp.newFile("noise");
		Files.write(f.toPath(), text);
		Files.write(f2.toPath(), noise);

		assertEquals(gzipSize(text), ZipStuff.GZip(f));
		// Text then noise, matching the order f, f2 passed to GZip.
		byte[] both = new byte[text.length + noise.length];
		System.arraycopy(text, 0, both, 0, text.length);
		System.arraycopy(noise, 0, both, text.length, noise.length);
		assertEquals(gzipSize(both), ZipStuff.GZip(f, f2));
	}

	private static long gzipSize(byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		gz.close();
		// Read after close so the gzip trailer is counted.
		return out.size();
	}
}
