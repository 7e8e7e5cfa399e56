/*
 * Runnable that reloads a service cell's logo through updateLogo and then calls
 * NotificationType.removeListeners with itself.
 */
package app.cells2;

import notification.NotificationType;

public final class RefreshTask implements Runnable {
    public final ServiceCellViewHolder holder;

    public RefreshTask(ServiceCellViewHolder serviceCellViewHolder) {
        this.holder = serviceCellViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.updateLogo();
        NotificationType.removeListeners(this);
    }
}
