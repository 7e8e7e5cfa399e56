package app.cells2;

// The row that hosts the service cells: line cells scroll it with their previous/next buttons
public interface Advert {
}
