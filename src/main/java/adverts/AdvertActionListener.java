package adverts;

// Marks the fragment that handles the clicks and the close button of the advert cells
public interface AdvertActionListener {
}
