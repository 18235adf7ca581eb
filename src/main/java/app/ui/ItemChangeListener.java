package app.ui;

/**
 * Marks the listener that OrderAdapter is given for changes to the order lines. It has no methods.
 */
public interface ItemChangeListener {
}
