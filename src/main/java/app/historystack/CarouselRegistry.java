/*
 * Keeps one static, process-wide list of Carousel instances that callers add to, remove from and
 * count.
 */
package app.historystack;

import java.util.ArrayList;
import java.util.List;

public class CarouselRegistry {

	private static final List instances = new ArrayList();

	public static void clearAll(){
		instances.clear();
	}

	public static void register(Carousel carousel){
		instances.add(carousel);
	}

	public static int count(){
		return instances.size();
	}

	public static void unregister(Carousel carousel){
		instances.remove(carousel);
	}

	/**
	 * Indexes at or past the end are ignored, but a negative index still throws.
	 */
	public static void removeAt(int index){
		if(index < instances.size()) {
			instances.remove(index);
		}
	}

	/**
	 * Drops the entry at index 1, then lowers each later carousel's visible count by one, never
	 * below 1. For example, counts [3,2,2,1] become [3,2,1] and then [3,1,1]; the first entry is
	 * never changed.
	 */
	public static void shrinkAllVisibleCounts(){
		instances.remove(1);
		for(int index = 1;index < instances.size();index++){
			((Carousel)instances.get(index)).setVisibleCount(Math.max(1, ((Carousel)instances.get(index)).getVisibleCount()-1));
		}
	}

}
