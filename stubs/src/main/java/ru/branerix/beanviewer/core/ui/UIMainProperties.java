// Stand-in for the maker's UI framework (ru.branerix.beanviewer): global font settings (JAXB bean).
package ru.branerix.beanviewer.core.ui;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class UIMainProperties {
	private String fontName;
	private Integer fontSize;

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public Integer getFontSize() {
		return fontSize;
	}

	public void setFontSize(Integer fontSize) {
		this.fontSize = fontSize;
	}
}
