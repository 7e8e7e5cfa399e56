package app.focus;

/**
 * The holder of the home rows that are added and removed at run time (the bouquet and VOD category rows):
 * ActionListFragment.
 */
public interface RowHost {
}
