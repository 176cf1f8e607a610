/*
 * Keeps visualisation parameters for one page context, reading and writing them through a proxy
 * for SystemParameterList and caching the values handled by load, loadAll, save and saveAll. Reads
 * check the cache first and ask the proxy only for keys that are missing. Single saves are
 * batched: each call records the value, stamps the time and starts a background thread if none is
 * running. That thread waits until two seconds pass with no new save, then sends every pending
 * entry. saveAll and saveStatisticImediatly send at once on the calling thread.
 */
package ru.raltezo.common.client.application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.PropertyManager;
import ru.branerix.client.soap.proxy.core.SystemParameterListWSProxy;
import ru.branerix.ws.objects.core.entities.SystemParameterList;

public class FRCPropertyManager extends PropertyManager {

	private Logger logger = Logger.getLogger(getClass().getName());
	/**
	 * Time in milliseconds of the latest save call; the save thread keeps waiting while less than
	 * 2000 ms have passed since then.
	 */
	private long lastSaveQueryTime;
	/**
	 * Entries saved but not yet sent; synchronized because save adds to it while the save thread
	 * copies and clears it.
	 */
	private Map<String, String> propertiesMap = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Non-null while a deferred save thread is waiting or sending; save starts a new thread only
	 * when this is null.
	 */
	private Thread save_thread;
	private SystemParameterListWSProxy proxy = null;
	/**
	 * A key mapped to null still counts as cached, so load and loadAll do not ask the proxy for it
	 * again.
	 */
	private Map<String, String> cache = new HashMap<String, String>();
	/**
	 * Passed to InitializedVariable.getContext on every proxy call to choose the context the
	 * parameters belong to.
	 */
	String keyPage;

	public FRCPropertyManager(String keyPage) {
		this.keyPage = keyPage;
		proxy = CurrentProxyFactory.getProxy(SystemParameterList.class);
	}

	/**
	 * Returns values in the same order as keys, with missing keys sent to the proxy in one call
	 * and its answers matched to them by position. For keys {a,b,c} with only b cached, the proxy
	 * gets {a,c}, and params[0] goes to a and params[1] to c. If the proxy returns null or an
	 * empty array, those keys come back as null and are not cached.
	 */
	public String[] loadAll(String[] keys){
		Map<String,String> map = new HashMap<String, String>();
		List<String> listGet = new ArrayList<String>();
		for(String k:keys){
			if(cache.containsKey(k)) map.put(k,cache.get(k));
			else listGet.add(k);
		}
		
		if(listGet.size()>0){
			String[] keysArray = listGet.toArray(new String[0]);
			String[] params = proxy.getVisualisationParametersList(InitializedVariable.getContext(keyPage),keysArray);
			if(params!=null && params.length>0){
				int i=0;
				for(String k : listGet){
					String v = params[i++];
					map.put(k,v);
					cache.put(k,v);
				}
			}
		}
		
		// A second pass restores the caller's order, and a key given twice gets the same value
		// twice.
		List<String> listReturn = new ArrayList<>();
		for(String k:keys){
			listReturn.add(map.get(k));
		}
		return listReturn.toArray(new String[0]);
	}


	
	/**
	 * Keys and properties are paired by index; the pairs go to the cache and are sent in one call
	 * right away, without passing through the deferred queue.
	 */
	public void saveAll(String[] keys, String[] properties) {
		for(int i=0;i<keys.length;i++){
			cache.put(keys[i],properties[i]);			
		}

		proxy.saveVisualisationParametersList(InitializedVariable.getContext(keyPage), keys, properties);
	
	}
	
	@Override
	public String load(String key) {
		
		// A cached null is returned as is; otherwise the fetched value is cached, even when it is
		// null.
		if(cache.containsKey(key)) return cache.get(key);		
		else{
			String pr = proxy.getVisualisationParameters(InitializedVariable.getContext(keyPage), key);		
			cache.put(key,pr);
			return pr;						
		}
	}
	
	/**
	 * Sends the statistic string under keyStatistic at once, without caching it; a JAXBException
	 * goes to ErrorHandler and nothing is logged as saved.
	 */
	public void saveStatisticImediatly(final String keyStatistic){
		try {
			proxy.saveVisualisationParameters(InitializedVariable.getContext(keyPage), keyStatistic, getStatisticString());
			logger.info(keyStatistic+" saved");
		} catch (JAXBException e) {
			ErrorHandler.error(e);
		}		
	}

	@Override
	public void save(final String key, final String properties){
		cache.put(key,properties);
		propertiesMap.put(key, properties);
		// Each call pushes the send back, because the waiting thread proceeds only after 2000 ms
		// pass with no new call.
		lastSaveQueryTime = System.currentTimeMillis();
		if (save_thread == null) {
			// Deferred save: waits until no new save requests arrive for 2 seconds
			save_thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Polls every 100 ms; saves at t=0 and t=1500 make the thread send at about
					// t=3500.
					while (System.currentTimeMillis() - lastSaveQueryTime < 2000) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							ErrorHandler.error(e);
						}
					}

					// Clearing the reference before the pending entries are taken lets a save made
					// from now on, or one whose sending fails, start a new thread.
					save_thread = null;
					if (key != null) {
						Map<String, String> pending;
						// The entries are taken and removed under the map's lock, so a save made
						// while they are sent stays for the next thread.
						synchronized (propertiesMap) {
							pending = new HashMap<String, String>(propertiesMap);
							propertiesMap.clear();
						}
						 for(Map.Entry<String, String> entry: pending.entrySet())
						 {
							 // One proxy call per entry; for a key saved several times while
							 // waiting, only its latest value is sent, since each save overwrites
							 // the map entry.
							 proxy.saveVisualisationParameters(
										InitializedVariable.getContext(keyPage),entry.getKey(),  entry.getValue());
									logger.info("Properties for " + key + " saved.");
									
						 }
					}
				}
			});
       save_thread.start();
		}
	}
}
