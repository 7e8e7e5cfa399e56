/*
 * Holds the adverts of type 1000 read from the data store. The list is filled once at
 * construction, and a handler is registered for AdvertsRefreshed notifications under the listener
 * cache that getListeners exposes.
 */
package adverts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.data.Advert;
import app.data.DataStore;
import app.dispatch.GeneralEventHandler;

import notification.ViewCache;

import app.config.BuildInfo;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;

public final class AdvertRepository implements ListenerOwner {

	public static AdvertRepository sharedInstance;

	public final ViewCache cache;
	public ArrayList<Advert> adverts1 = new ArrayList<>();

	public AdvertRepository() {
		cache = new ViewCache(15);
		reload();
		GeneralEventHandler bVar = new GeneralEventHandler(this, 3);
		NotificationCenter.addListener(NotificationType.AdvertsRefreshed, this, bVar, false);
	}

	public final void reload() {
		DataStore dataStore = DataStore.getInstance();
		ArrayList<Advert> adverts1 = dataStore.getAdvertsByType(null);
		Iterator<Advert> it = adverts1.iterator();
		while (it.hasNext()) {
			Advert advert = it.next();
			Objects.toString(advert);
			int logLevel = BuildInfo.logLevel;
		}
		NonPlaceholderFilter fVar = new NonPlaceholderFilter();
		// The filter is true for every type but 1000, so removeIf keeps only type-1000 adverts;
		// for example, types 1, 2 and 1000 leave only the last one.
		adverts1.removeIf(fVar);
		adverts1.toString();
		int logLevel = BuildInfo.logLevel;
		// Assigned only after filtering, so the field never holds the unfiltered list.
		this.adverts1 = adverts1;
	}

	@Override
	public final ViewCache getListeners() {
		return cache;
	}
}
