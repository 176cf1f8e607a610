package ru.raltezo.common.plugin;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;

public abstract class CommonPluginsMethod {
	
	Logger logger = Logger.getLogger(CommonPluginsMethod.class);
	
	
	
	
	public String addLine(String rez, String mess){
		
		// rez must not be null; each call adds mess and one newline.
		return rez.concat(mess).concat("\n");
		
    } 
	
	// замена Null на текст для убитого поля
	
	public String isNullStr(String text, int nullMode){
	    // Modes other than 0 and 1 leave null as it is; non-null text is returned unchanged.
	    if (text == null && nullMode==0) text = "";
	    if (text == null && nullMode==1) text = "0";
	    return text;
	} 

	// замена Null на текст для поля с префиксом
	
	public String isNullStr(String prefix, String text, int nullMode){
	    // Any nullMode except 0 gives "0", and the prefix is added only to non-null text.
	    if (text==null) {
	    	if (nullMode==0)
	    		text = "";
	    	else
	    		text = "0";
	    } else
	    	text = prefix.concat(text);
	    return text;
	} 

	
	// Замена null для загружаемых объектов; иначе строка берётся из метода объекта с именем name.
	public String isNullObjStr(Object obj, String name, int nullMode){
        String str = "";
        // With a null object only nullMode 1 gives "0"; every other mode gives an empty string.
        if (obj==null){
        	if (nullMode==1) str = "0";
        } else {	        	
	        Method met = null;
			try {
				met = obj.getClass().getMethod(name);
			} catch (Exception e) {
				ErrorHandler.error(e);
			}
	        // A missing method or a failing call is reported and leaves the empty string; a method
	        // that returns null makes the result null.
	        try {
				if (met!=null) str = (String)met.invoke(obj);
			} catch (Exception e) {
				ErrorHandler.error(e);
			}
        }
		return str;
	}
	
	
    // выбор файлов по маске
    
    public FilenameFilter filterName(final String nameFile){
    	
    	return new FilenameFilter()
    	  {
    	    public boolean accept(File dir, String name)
    	    {
    	         String beg ="";
    	         String end ="";
    	        // Only the first '*' splits the mask, and matching ignores case: "rep*.xml"
    	        // accepts "REP_1.XML". Without '*' the mask is a prefix, and a lone "*" accepts
    	        // every name.
    	        if (nameFile.indexOf("*")==-1) {
    	          beg=nameFile;
    	        } else {
    	          if (nameFile.indexOf("*")>0) 
    	            beg = nameFile.substring(0, nameFile.indexOf("*")); 
    	          end = nameFile.substring(nameFile.indexOf("*")+1);  
    	        }
    	        if (name.toUpperCase().startsWith(beg.toUpperCase()) && name.toUpperCase().endsWith(end.toUpperCase()))
    	            return true;
    	        else
    	            return false;  
    	        	    
    	       
    	    }
    	  };
    	
    }
	
	  //Разбираем строку на слова с разделителем separator для дальнейшего разбора в программу
	public HashMap<Integer, String> readFieldInString(String str, String separator){
	    // Keys start at 1 and fields are trimmed: "a; b ;c" with ";" gives {1:"a", 2:"b", 3:"c"};
	    // an empty string gives {1:""}.
	    HashMap<Integer, String> rezult = new HashMap<Integer, String>();
	        
	    Integer nom1= new Integer(0);
	    Integer nom = new Integer(0);
	    Integer npp = new Integer(1);
		do {
		    // The search starts one past the field start, so a separator right at that position
		    // stays inside the field.
		    nom = str.indexOf(separator,nom1+1);
		    if (nom>=0) {
		      rezult.put(npp,str.substring(nom1, nom).trim());
		      npp += 1;
		      nom1 = nom+1;
		    }
		} while (nom>=0);
		if (nom1<=str.trim().length())
		   rezult.put(npp,str.substring(nom1, str.trim().length()).trim());
		
		return rezult;
		
	} // readFieldInString

	//Выделить цифры и точки из начала строки, до первого другого символа
	
    public String findCode(String text) {
    	String rez ="";
    	// Any number of dots is accepted: "12.3.4abc" gives "12.3.4", and text starting with
    	// another character gives "".
    	for (int i=0; i<text.length(); i++) {
    		String s = text.substring(i,i+1);
    		if (s.equals(".") || (s.compareTo("0")>=0 && s.compareTo("9")<=0) ) 
    			rez = rez.concat(s);
    		else break;
    	}
    	
    	return rez;
    }
    
    
    //Преобразование BigDecimal в строку со знаком "separator" - разделитель перед двумя цифрами
	
	public String convertMoney(BigDecimal sum, String separator) {
		String rez="";
		// equals also compares scale, so only 0.00 and 0.0000 take this branch and other zeros go
		// through the formatter. A null sum throws NullPointerException.
		if (sum.equals(new BigDecimal("0.00")) || sum.equals(new BigDecimal("0.0000"))) {
			rez = "0,00";
		} else {
		    // The grouping and decimal characters follow the default locale.
		    rez = new Formatter().format("%,.2f",sum ).toString().trim();  //форматируем под рубли
		}	
		// Both '.' and ',' become separator. With ',' grouping and '.' decimals, 1234.5 becomes
		// "1,234,50" for separator ",".
		rez = rez.replace(".", separator);
		rez = rez.replace(",", separator);
		if (rez.indexOf(separator)<0) {
			rez = rez.concat(separator.concat("00"));
		}
		return rez;
    }
	
	//Преобразование BigDecimal в строку с запятой перед двумя цифрами
	
	public String convertMoney(BigDecimal sum) {
		return convertMoney(sum, ",");
    }
	
//Обработка строки для удаления пробелов.Некоторые пробелы могут не удаляться
	
    public String killSpace(String text) {
    	String rez ="";
    	for (int i=0; i<text.length(); i++) {
    		// Only the ordinary space (32) and the no-break space (160) are removed; tabs and
    		// other whitespace stay.
    		if (text.codePointAt(i)!=160 && text.codePointAt(i)!=32) {
		       rez = rez.concat(text.substring(i, i+1));
    		} 
       	}
    	return rez;
    }  
    
   //Возвращает год по дате, принимая date=null
    
    public String getYearOfDate(Date date) {
		String rez ="";
    	// A null date means the current date; the year is taken in the default time zone.
    	if (date==null) date = new Date();  
  	  	Calendar calendar = Calendar.getInstance();  
  	  	calendar.setTime(date);  
		rez = String.valueOf(calendar.get(Calendar.YEAR)).trim();
    	return rez;
    }
    

}
