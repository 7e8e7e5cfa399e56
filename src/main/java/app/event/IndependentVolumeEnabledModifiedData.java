/*
 * Event carrying one boolean, the independentVolumeEnabled flag, fixed at construction; toString
 * renders it as IndependentVolumeEnabledModifiedData{independentVolumeEnabled=true} or false.
 */
package app.event;

import notification.Event;

public final
class IndependentVolumeEnabledModifiedData
        implements
        Event {
    public final boolean independentVolumeEnabled;

    public IndependentVolumeEnabledModifiedData(boolean independentVolumeEnabled) {
        this.independentVolumeEnabled = independentVolumeEnabled;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IndependentVolumeEnabledModifiedData{");
        sb.append("independentVolumeEnabled=").append(independentVolumeEnabled);
        sb.append('}');
        return sb.toString();
    }
}
