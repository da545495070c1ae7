package com.ibm.pvcws.internal.proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 *  ZIP file output writer
 */
public class StoringZipOutput 
{
	static class Entry
	{
		byte[] name;
		int size;
		int offset;
		long crc;
	}

	private int offset = 0;
	private Vector entries = new Vector();
	private OutputStream os = null;
	
	/**
	 *  Constructor.
	 */
	public StoringZipOutput(OutputStream os)
	{
		this.os = os;
	}

	private void writeInt(int i) throws IOException
	{
		os.write(i & 0xff); i >>= 8;
		os.write(i & 0xff); i >>= 8;
		os.write(i & 0xff); i >>= 8;
		os.write(i & 0xff); i >>= 8;
	}
	
	private void writeShort(int s) throws IOException
	{
		os.write(s & 0xff); s >>= 8;
		os.write(s & 0xff);
	}
	
	/**
	 * Add a byte array to the ZIP file
	 */
	public void store(String filename, byte[] b) throws IOException
	{
		store(filename, b, 0, b.length);
	}

	/**
	 * Add a byte array to the ZIP file
	 */
	public void store(String filename, byte[] b, int offset, int len) throws IOException
	{
		Entry e = new Entry();
		e.name = filename.getBytes();
		e.size = len;
		e.offset = this.offset;
		CRC32 crc = new CRC32();
		crc.update(b, offset, len);
		e.crc = crc.getValue();
		entries.add(e);
		writeInt(0x04034b50);	//	Signature
		writeShort(10);			//	Version needed to extract
		writeShort(0);			//	General purpose bit flag
		writeShort(0);			//	Compression method
		writeShort(0);			//	File last modification time
		writeShort(0);			//	File last modification date
		writeInt((int) e.crc);	//	CRC-32
		writeInt(len);			//	Compressed size
		writeInt(len);			//	Uncompressed size
		writeShort(e.name.length);//File name length (n)
		writeShort(0);			//	Extra field length (m)
		//	Filename
		os.write(e.name);
		//	Extra Field
		//	Compressed Data
		os.write(b, offset, len);
		this.offset += 30 + e.name.length + len;
	}
	
	public void finish() throws IOException
	{
		int count = entries.size();
		int dirSize = 0;
		for (int i = 0; i < count; i++)
		{
			Entry e = (Entry) entries.elementAt(i);
			//	Directory entries
			writeInt(0x02014b50);	//	Central directory header signature
			writeShort(10);			//	Version made by
			writeShort(10);			//	Version needed to extract
			writeShort(0);			//	General purpose bit flag
			writeShort(0);			//	Compression method
			writeShort(0);			//	File last modification time
			writeShort(0);			//	File last modification date
			writeInt((int) e.crc);	//	CRC-32
			writeInt(e.size);		//	Compressed size
			writeInt(e.size);		//	Uncompressed size
			writeShort(e.name.length);//File name length (n)
			writeShort(0);			//	Extra field length (m)
			writeShort(0);			//	File comment length (k)
			writeShort(0);			//	Disk number where file starts
			writeShort(0);			//	Internal file attributes
			writeInt(0);			//	External file attributes
			writeInt(e.offset);		//	Relative offset of local file header
			//	File name
			os.write(e.name);
			//	Extra Field (nothing)
			//	File Comment (nothing)
			dirSize += 46 + e.name.length;
		}
		//	End of central directory record
		writeInt(0x06054b50);		//	End of central dir signature
		writeShort(0);				//	Number of this disk
		writeShort(0);				//	Number of the disk with the start of the central directory
		writeShort(count);			//	Total number of entries in the central directory on this disk
		writeShort(count);			//	Total number of entries in the central directory
		writeInt(dirSize);			//	Size of central directory in bytes
		writeInt(offset);			//	Offset of start of central directory, relative to start of archive
		writeShort(12);				//	Comment length (n)
		//	Comment (12 bytes)
		writeInt(0x2069614B);
		writeInt(0x20736177);
		writeInt(0x65726568);
		os.flush();
	}
}
