/*
 * Measures how many bytes gzip produces for one file, or for two files joined end to end, entirely
 * in memory; nothing is written to disk. The class holds only static helpers.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public abstract class ZipStuff {


	public static long GZip( File f ){
		return GZip( f , null);
	}

	/**
	 * The second file's bytes follow the first's in the same stream, so content they share can be
	 * encoded as back-references.
	 */
	public static long GZip( File f , File f2){
		
		long out = 0;

		BufferedInputStream fileIn = null;
		BufferedInputStream secondFileIn = null;
		
		try {
		    fileIn = new BufferedInputStream( new FileInputStream(f) );
		    if (f2 != null)
		    	secondFileIn = new BufferedInputStream( new FileInputStream(f2) );
		}
		catch (FileNotFoundException e) {
		}
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			BufferedOutputStream fileOut = new BufferedOutputStream(baos);
			GZIPOutputStream gzos = new GZIPOutputStream(fileOut);			
			
			transferStreams(fileIn, gzos);			
			if (f2 != null)
				transferStreams(secondFileIn, gzos);
			
			// finish writes the gzip trailer and flush pushes the buffered bytes into the array
			// stream. The size is read only afterwards, so all output is counted.
			gzos.finish();
			gzos.flush();
			
			out = baos.size();
			
			fileIn.close();
			if (f2 != null)
				secondFileIn.close();
			fileOut.close();
			
		} catch (IOException e) {
		}
		
		return out;
		
	}

	private static void transferStreams(BufferedInputStream input, GZIPOutputStream output) {
		try{	

			// Copies the stream in chunks, halving the chunk size whenever
			// fewer bytes than one chunk remain available.
			
			int bufferSize = 1024;
			
			// Stops once available reports no bytes left. With 2500 bytes available, it copies
			// chunks of 1024, 1024, 256, 128, 64 and 4 bytes.
			while(   input.available() > 0  ){
				byte[] buffer = new byte[bufferSize];
				while(   input.available() >= bufferSize ){
					input.read(buffer, 0, bufferSize);
					output.write(buffer, 0, bufferSize);
				}	
				
				bufferSize/=2;
			
							
			}
			
			
		}
		catch (IOException e) {
		}		
	}



    
}
