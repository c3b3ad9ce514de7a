package de.mivevel.core.interfaces;

/**
 * Returning false leaves the back event unconsumed by this implementer.
 */
public interface BackClickListener {
    /**
     * Gets called when caught onBackPressed in Activity or back button in Toolbar is clicked.
     *
     * @return true when this fragment consumes onBackPressed event
     */
    boolean onBackClicked();
}
