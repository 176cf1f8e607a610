// Stand-in for the maker's UI framework (ru.branerix.beanviewer): pluggable store of UI settings and usage statistics.
package ru.branerix.beanviewer.core;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** The default saver keeps values in memory; a client subclass stores them elsewhere. */
public class PropertyManager {
	private static PropertyManager saver = new PropertyManager();
	private final Map<String, String> values = new HashMap<String, String>();
	private final Map<String, StatisticEntry> statistic = new LinkedHashMap<String, StatisticEntry>();

	public static PropertyManager getSaver() {
		return saver;
	}

	public static void setSaver(PropertyManager s) {
		saver = s;
	}

	public String load(String key) {
		synchronized (values) {
			return values.get(key);
		}
	}

	public void save(String key, String value) {
		synchronized (values) {
			values.put(key, value);
		}
	}

	public String[] loadAll(String[] keys) {
		String[] r = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			r[i] = load(keys[i]);
		return r;
	}

	public void saveAll(String[] keys, String[] values) {
		for (int i = 0; i < keys.length; i++)
			save(keys[i], values[i]);
	}

	/** Counts one opening of a page (class, view); called by the factory. */
	public synchronized void count(String className, String keyView) {
		String k = className + "#" + (keyView == null ? "" : keyView);
		StatisticEntry e = statistic.get(k);
		if (e == null) {
			e = new StatisticEntry();
			e.setKey(className);
			e.setKeyView(keyView);
			statistic.put(k, e);
		}
		e.setCount(e.getCount() + 1);
	}

	/** The stored statistic (ArrayList of StatisticEntry, most used first), or null; it also seeds the counters. */
	public synchronized Object loadStatistic(String key) {
		String xml = load(key);
		if (xml == null || xml.trim().isEmpty())
			return null;
		ArrayList<StatisticEntry> l = new ArrayList<StatisticEntry>(JAXB.unmarshal(new StringReader(xml), Statistic.class).entries);
		for (StatisticEntry e : l)
			statistic.put(e.getKey() + "#" + (e.getKeyView() == null ? "" : e.getKeyView()), e);
		return l;
	}

	/** The counters as XML, most used first. */
	public synchronized String getStatisticString() throws JAXBException {
		Statistic s = new Statistic();
		s.entries.addAll(statistic.values());
		Collections.sort(s.entries, new Comparator<StatisticEntry>() {
			public int compare(StatisticEntry a, StatisticEntry b) {
				return Integer.compare(b.getCount(), a.getCount());
			}
		});
		return propertiesToXML(s);
	}

	public static Object xmlToProperties(Class<?> cls, String xml) throws JAXBException {
		return JAXBContext.newInstance(cls).createUnmarshaller().unmarshal(new StringReader(xml));
	}

	public static String propertiesToXML(Object props) throws JAXBException {
		StringWriter w = new StringWriter();
		JAXBContext.newInstance(props.getClass()).createMarshaller().marshal(props, w);
		return w.toString();
	}

	/** Usage of one page: bean class name, view and count. */
	public static class StatisticEntry {
		private String key, keyView;
		private int count;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getKeyView() {
			return keyView;
		}

		public void setKeyView(String keyView) {
			this.keyView = keyView;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	@XmlRootElement(name = "statistic")
	public static class Statistic {
		@XmlElement(name = "entry")
		public List<StatisticEntry> entries = new ArrayList<StatisticEntry>();
	}
}
