package ru.raltezo.common.core;

/*
 * Объект, который может использоваться в любых списках с ключом
 * позволяет использовать ключ, в том числе, и в ValueChangeListener
 * 
 */
public class CommonObjectWithKey{

	private String keyPage;

	public String getKeyPage() {
		return keyPage;
	}

	public void setKeyPage(String keyPage) {
		this.keyPage = keyPage;
	}

	/**
	 * The key can be replaced later through setKeyPage. A null key is stored as given.
	 */
	public CommonObjectWithKey(String keyPage) {
		this.keyPage = keyPage;
	}
}
