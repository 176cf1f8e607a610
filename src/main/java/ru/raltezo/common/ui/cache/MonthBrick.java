/*
 * Keeps cached values in memory as maps from a long id to a Stamp, with one map per pair of class
 * and string key, and mirrors each map to a serialized "<key>.dat" file in the cache folder. Every
 * static accessor goes through getMonthBrick, which returns the registered brick or loads one from
 * disk and registers it. Before it registers a new brick, it evicts older ones when memory is low.
 * putToCache marks a brick dirty, and the background writer saves dirty bricks and clears the
 * mark. close tells the writer to stop saving, then waits until the current pass ends.
 */
package ru.raltezo.common.ui.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import ru.raltezo.common.client.application.ErrorHandler;

public class MonthBrick {
	/**
	 * 50*1024*1024 = 52,428,800 bytes, compared against Runtime.freeMemory() by
	 * removeBricksIfNeed.
	 */
	private static final long free_memory=50*1024*1024;
	private Map<Long, Stamp> brick;
	/**
	 * The composite "<class name>_<skey>" set by getMonthBrick, which is also the file name stem.
	 */
	private String key;
	/**
	 * Starts at 0, so a brick that has never been read is the first candidate for eviction.
	 */
	private long lastRead;
	public long getLastRead() {
		return lastRead;
	}

	/**
	 * Set by putToCache and cleared by save. The writer saves only bricks with this flag set, and
	 * eviction skips them.
	 */
	@SuppressWarnings("unused")
	private boolean update = false;

	/**
	 * The writer and the registration step in getMonthBrick both lock on this map while they
	 * iterate or add.
	 */
	private static Map<String, MonthBrick> bricks = new HashMap<String, MonthBrick>();
	private static volatile boolean saving = false;
	private static volatile boolean close = false;
	private static String cache_home = System.getProperty("user.home")
			+ File.separator + "cache";
	
	static {
		// mkdir creates only the last level, so user.home must already exist. If the folder cannot
		// be made, the error is reported and the writer still starts.
		File f = new File(cache_home);
		if (!f.exists())
			if (!f.mkdir()){
				ErrorHandler.error("Ошибка", "Не могу создать каталог "+cache_home+" для кеша! ");
			}

		// background writer: every 15 seconds flushes modified bricks to disk
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while (true) {
						Thread.sleep(15000);
						synchronized (bricks) {
							saving = true;
							for (MonthBrick mb : bricks.values()) {
								// After close, each later pass breaks before saving anything, but
								// the thread keeps looping.
								if (close)
									break;
								if (mb.update) {
									// A brick that fails to save keeps its update flag, so the
									// next pass retries it.
									try{
									mb.save();
									}
									catch (Exception e){
										e.printStackTrace();
									}
								}
							}
							saving = false;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
	}

	public static void close() {
		close = true;
		while (saving)
			Thread.yield();
	}

	/**
	 * The update flag is cleared only after the stream closes, so a failed write leaves the brick
	 * dirty.
	 */
	private synchronized void save() throws IOException,
			FileNotFoundException {
		File cf = new File(cache_home + File.separator + key + ".dat");
		ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(cf));
		o.writeObject(brick);
		o.close();
		update = false;
	}

	private synchronized void put(long id, Stamp stamp) {
		brick.put(id, stamp);
	}

	/**
	 * Replaces any earlier Stamp with the same id.
	 */
	public static void putToCache(Class<?> cls, String skey, long id,
			long trial, Object value) {
		Stamp stamp = new Stamp(value, trial);
		MonthBrick b = getMonthBrick(cls, skey);
		b.put(id, stamp);
		b.update = true;
	}

	/**
	 * Reading never marks the brick dirty. It only refreshes lastRead, which orders eviction.
	 */
	public static boolean contains(Class<?> cls, String skey, long key) {
		boolean ret = getMonthBrick(cls, skey).brick.containsKey(key);
		getMonthBrick(cls, skey).setLastRead(System.currentTimeMillis());
		return ret;
	}

	private void setLastRead(long currentTimeMillis) {
		this.lastRead = currentTimeMillis;
	}

	/**
	 * An id that is not present gives a null Stamp and a NullPointerException, so callers check
	 * contains first.
	 */
	public static long getTrial(Class<?> cls, String skey, long key) {
		long ret = getMonthBrick(cls, skey).brick.get(key).getTrial();
		getMonthBrick(cls, skey).setLastRead(System.currentTimeMillis());
		
		return ret;
	}

	public static Object getVal(Class<?> cls, String skey, long key) {
		Object ret = getMonthBrick(cls, skey).brick.get(key).getObject();
		getMonthBrick(cls, skey).setLastRead(System.currentTimeMillis());
		
		return ret;
	}

	@SuppressWarnings("unchecked")
	private static MonthBrick getMonthBrick(Class<?> cls, String key) {
		// For example, class com.x.Foo and key "m1" give "com.x.Foo_m1", read from
		// "com.x.Foo_m1.dat".
		String complex_key = cls.getName() + "_" + key;
		if (bricks.containsKey(complex_key)) {
			return bricks.get(complex_key);
		}

		MonthBrick mb = new MonthBrick();
		mb.key = complex_key;

		File cf = new File(cache_home + File.separator + mb.key + ".dat");
		// Any exception while reading is printed and leaves brick null, so the brick starts empty.
		if (cf.exists()) {
			try {
				ObjectInputStream o = new ObjectInputStream(
						new FileInputStream(cf));
				mb.brick = (Map<Long, Stamp>) o.readObject();
				o.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mb.brick == null)
			mb.brick = new HashMap<Long, Stamp>();
		
		// Eviction runs before the new brick is added, so this call can never evict the brick it
		// just loaded.
		synchronized (bricks) {
			removeBricksIfNeed();
			bricks.put(mb.key, mb);
		}

		return mb;
	}

	// evicts least recently read bricks while free memory is below the threshold; a brick with
	// unsaved puts stays for the writer
	private static void removeBricksIfNeed() {
		while (Runtime.getRuntime().freeMemory()<free_memory){
			Logger.getLogger(MonthBrick.class).debug("Minimal free memory size detected - "+Runtime.getRuntime().freeMemory()+" bytes");
			long lr = Long.MAX_VALUE;
			String ssk = null;
			for (String sk: bricks.keySet()){
				long l = bricks.get(sk).getLastRead();
				if (l<lr && !bricks.get(sk).update){
					lr = l;
					ssk = sk;
				}
			}
			// No brick can go, so stop even if free memory is still low.
			if (ssk == null)
				break;
			bricks.remove(ssk);
			Runtime.getRuntime().gc();

		}
		
	}

}
