package ru.raltezo.common.utils;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPrintPage;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import ru.raltezo.common.core.InitializedVariable;

/**
 * Class with static Utils Functions
 */
public class MiscUtils {
    
    final static int size=1024;
	/**
	 * Загружаем с сервера файл по его адресу во временный файл локальной файловой системы
	 * @param fAddress адрес загружаемого файла
	 * @return путь к файлу в локальной файловой системе
	 */
	public static String fileDownloadFromUrl(String fAddress){
        OutputStream outStream = null;
        URLConnection  uCon = null;
        InputStream is = null;

		String destination = null;
		try {
			destination = File.createTempFile("rep_immed", ".pdf").getAbsolutePath();
			URL Url;
			byte[] buf;
			int ByteRead;
			Url= new URL(fAddress);
			outStream = new BufferedOutputStream(new FileOutputStream(destination));
	
			uCon = InitializedVariable.getCurrentConnection(Url);
			
	        is = uCon.getInputStream();
			
	        buf = new byte[size];
	        while ((ByteRead = is.read(buf)) != -1) {
				outStream.write(buf, 0, ByteRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download gives null, not the path of an empty or partial file.
			destination = null;
		} finally {
	        try {
	        	if (is != null) is.close();
				if (outStream != null) outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return destination;
	}
	
	/**
	 * ПЕчать PDF крз драйвер
	 * @param fileName
	 * @throws PrinterException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void printImmediately(String fileName) throws
	    FileNotFoundException, IOException, PrinterException {
        File f = new File(fileName);
        FileInputStream fis = new FileInputStream(f);

        FileChannel fc = fis.getChannel();
        // The whole file is mapped read-only and handed to the PDF parser.
        ByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
        // The mapping stays valid after the file is closed.
        fis.close();

        PDFFile pdfFile = new PDFFile(bb);
        PDFPrintPage pages = new PDFPrintPage(pdfFile);

        // Construct the print request specification and print
        PrinterJob pjob = PrinterJob.getPrinterJob();

        PageFormat pf =PrinterJob.getPrinterJob().defaultPage();
        Paper paper =new Paper();
        // The imageable area covers the entire paper, so pages print without margins, in
        // landscape.
        paper.setImageableArea(0.0, 0.0, paper.getWidth(), paper.getHeight());
        pf.setOrientation(PageFormat.LANDSCAPE);
        pf.setPaper(paper);
        
        pjob.setJobName(fileName);
        Book book=new Book();
        // All pages of the document are appended with the same page format.
        book.append(pages, pf,pdfFile.getNumPages());
        pjob.setPageable(book);

       
        pjob.print();
	}
	public static String repeatString(String st,int n){
		// Returns null for a null string or n == 0. A negative n gives "". For example, ("ab", 3)
		// gives "ababab".
		if (st==null || n==0) return null;
		String rez="";
		for (int i=0;i<n;i++){
			rez=rez.concat(st);
		}
		return rez;
	}
}
