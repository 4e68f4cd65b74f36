// Replaces pl.aprilapps.easyphotopicker.DefaultCallback (EasyImage 1.x, not served): Callbacks
// with a cancelled pick ignored.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
