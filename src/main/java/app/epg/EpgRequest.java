package app.epg;

/**
 * A request to load the EPG from the server into the local database.
 */
public final class EpgRequest {
}
