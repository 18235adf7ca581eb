/*
 * Keeps a list of ExpansionLayouts and registers one shared listener on each layout as it is
 * added. When any followed layout expands while singleOpen is true, the listener collapses every
 * other followed layout. The flag is read at event time, so setSingleOpen takes effect on the next
 * expansion without re-adding layouts.
 */
package app.expansion;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a group of ExpansionLayouts. In single-open mode, expanding one collapses the others.
 */
public class ExpansionTracker {

    public final List<ExpansionLayout> layouts = new ArrayList<>();
    public boolean singleOpen;

    public final ExpansionLayout.Listener listener = new ExpansionLayout.Listener() {
        @Override
        public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
            // Callbacks with expanded false fall through and do nothing, so collapses made here
            // never set off further collapses.
            if (expanded && singleOpen) {
                for (ExpansionLayout other : layouts) {
                    if (other != expansionLayout) {
                        other.collapse();
                    }
                }
            }
        }
    };

    /**
     * A layout already followed is not added again.
     */
    public void add(ExpansionLayout expansionLayout) {
        // The contains check keeps a second add from attaching the shared listener twice.
        if (!layouts.contains(expansionLayout)) {
            layouts.add(expansionLayout);
            expansionLayout.addListener(listener);
        }
    }

    public void setSingleOpen(boolean singleOpen) {
        this.singleOpen = singleOpen;
    }
}
