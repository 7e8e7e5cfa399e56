/*
 * Sets the cell's progress bar when run, skipping cells without a bar and negative values.
 */
package app.cells2;

public record ProgressUpdater(ServiceCell holder, int progress) implements Runnable {

    @Override
    public void run() {
        if(holder.progressBar != null && progress >= 0 ) {
            holder.progressBar.setProgress(progress);
        }
    }
}
