/*
 * View contract for updating the event label with new text.
 */
package terms.view;

public interface EventLabelView {

    void refreshEventLabel(String label);
}
