package listeners;

/**
 * Listener of the icon slot. No icon adapter exists, so a load only ends in no fill.
 */
public interface IconListener extends AdFailListener {
}
