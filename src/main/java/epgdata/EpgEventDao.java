/*
 * Declares the three operations on stored EPG events: insert one, read all, and search by a title
 * pattern.
 */
package epgdata;

import java.util.ArrayList;

import app.data.EpgEvent2;

public interface EpgEventDao {

    void insert(EpgEvent2 event);

    ArrayList<EpgEvent2> getAllEvents();

    ArrayList<EpgEvent2> searchByTitle(String title);
}
