package epgdata;

import java.util.ArrayList;

import app.data.EpgEventDetails;

public interface EpgEventDao {

    void insert(EpgEventDetails event);

    ArrayList<EpgEventDetails> getAllEvents();

    ArrayList<EpgEventDetails> searchByTitle(String title);
}
