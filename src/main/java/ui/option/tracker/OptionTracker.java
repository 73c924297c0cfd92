package ui.option.tracker;

/**
 * Told when an option has been chosen, so the dialog that offered it can close.
 */
public interface OptionTracker {
    void track();
}
