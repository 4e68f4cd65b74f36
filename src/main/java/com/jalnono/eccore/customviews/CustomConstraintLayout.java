package com.jalnono.eccore.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ColorIds;
import com.jalnono.eccore.LayoutResIds;
import com.jalnono.eccore.ViewIds;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.EventActualDao;

/**
 * Rearranges its video views through a ConstraintSet. setUpConstraint must run before any
 * layoutView method, or constraintSet is null.
 */
public class CustomConstraintLayout extends ConstraintLayout {

    private ConstraintSet constraintSet;
    private int boundViewId;

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**Metodo que obtiene el id de recurso asociado a cada suscriptor segun su indice**/
    private int getResIdForSubscriberIndex(int indexSubscriber) {
        // Index i gives the view id for subscriber i, or 0 past the end of the array. The
        // TypedArray must be recycled after reading.
        TypedArray ta = getResources().obtainTypedArray(LayoutResIds.layoutId);
        int id = ta.getResourceId(indexSubscriber, 0);
        ta.recycle();
        return id;
    }

    /**Metodo que le establece el tamaño total al view**/
    private void layoutViewOccupyingAllRow(int viewId, int leftAnchorId, int rightAnchorId) {
        //Constrain width to 0dp. This let the parent resize it to the correct amount.
        constraintSet.constrainWidth(viewId, 0);
        // With a 0dp width, connecting both sides stretches the view between the two anchors.
        constraintSet.connect(viewId, ConstraintSet.LEFT, leftAnchorId, ConstraintSet.LEFT);
        constraintSet.connect(viewId, ConstraintSet.RIGHT, rightAnchorId, ConstraintSet.RIGHT);
    }

    private void setMarginToView(int viewId){
        // Margins are 30 raw pixels on every side.
        constraintSet.setMargin(viewId,ConstraintSet.RIGHT,30);
        constraintSet.setMargin(viewId,ConstraintSet.LEFT,30);
        constraintSet.setMargin(viewId,ConstraintSet.TOP,30);
        constraintSet.setMargin(viewId,ConstraintSet.BOTTOM,30);
    }

    /**Metodo que settea los parametros establecidos al constraintset al layout que se envie de forma
     * dinamica
     *
     * */
    public void applyToLayout(ConstraintLayout constraintLayout, boolean animate) {
        // The transition must begin before applyTo so the starting positions are captured. The
        // transition framework needs API 19.
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(constraintLayout);
        }
        constraintSet.applyTo(constraintLayout);
    }

    /**Metodo que coloca un view encima de otro en el constraintset
     *
     * */
    public void layoutViewAboveView( int viewAboveId, int viewBelowId) {
        //Constrain height to 0dp. This let the parent resize it to the correct amount.
        constraintSet.constrainHeight(viewAboveId, 0);
        constraintSet.constrainHeight(viewBelowId, 0);
        // Connecting both ways chains the two views vertically, so they share the height between
        // their outer bounds.
        constraintSet.connect(viewAboveId, ConstraintSet.BOTTOM, viewBelowId, ConstraintSet.TOP);
        constraintSet.connect(viewBelowId, ConstraintSet.TOP, viewAboveId, ConstraintSet.BOTTOM);

    }

    public void layoutViewAllContainerWide(int viewId, int parentId){
        layoutViewOccupyingAllRow(viewId, parentId, parentId);
    }
    public void layoutViewFullScreen(int viewId){
        // boundViewId is the parent id given to the last setUpConstraint call.
        layoutViewAllContainerWide(viewId,boundViewId);
        layoutViewWithTopBound(viewId,boundViewId);
        layoutViewWithBottomBound(viewId,boundViewId);
    }
    /**
     * percentage is a fraction of the parent height, e.g. 0.5f is half. It only takes effect on a
     * 0dp height, which layoutViewAboveView sets.
     */
    public void layoutViewHeightPercent(int viewId,float percentage){
        constraintSet.constrainPercentHeight(viewId,percentage);
    }

    public void layoutViewWithBottomBound(int viewId, int parentId){
        constraintSet.connect(viewId, ConstraintSet.BOTTOM,parentId,ConstraintSet.BOTTOM);
    }

    public void layoutViewWithTopBound(int viewId, int parentId){
        constraintSet.connect(viewId, ConstraintSet.TOP,parentId,ConstraintSet.TOP);
    }




    /**Metodo que recalcula los pesos de los videoview que estan dentro del constraintview, de modo manual
     **/
    public void recalculateLayout(int parentId,int viewPublisher,int viewToSetFullScreen){
        // A fresh set is used each time, so constraints from the previous mode do not carry over.
        setUpConstraint(parentId);
        if(viewToSetFullScreen==0){
            layoutViewFullScreen(viewPublisher);
        }else if(viewToSetFullScreen==1){
            setMarginToView(viewPublisher);
            setMarginToView(getResIdForSubscriberIndex(0));
            // Caps the layout once, at 150 px less than its uncapped height.
            if(getHeight()<getMaxHeight()){
                setMaxHeight(getHeight()-150);
            }
            layoutViewAboveView(viewPublisher,getResIdForSubscriberIndex(0));
            layoutViewWithTopBound(viewPublisher,parentId);
            layoutViewWithBottomBound(getResIdForSubscriberIndex(0),parentId);

            layoutViewAllContainerWide(viewPublisher,parentId);
            layoutViewAllContainerWide(getResIdForSubscriberIndex(0),parentId);
            layoutViewHeightPercent(viewPublisher,0.5f);
            layoutViewHeightPercent(getResIdForSubscriberIndex(0),0.5f);
            layoutViewAboveView(viewPublisher,getResIdForSubscriberIndex(0));
        }
        else if(viewToSetFullScreen==2){
            // Starts from the constraints the children have now, so anything not changed below
            // keeps its layout.
            constraintSet.clone(this);
            setMarginToView(viewPublisher);
            setMarginToView(getResIdForSubscriberIndex(0));
            setMarginToView(getResIdForSubscriberIndex(1));
            layoutViewWithTopBound(ViewIds.publisherView,parentId);
            layoutViewAboveView(ViewIds.publisherView,getResIdForSubscriberIndex(0));
            layoutViewAboveView(getResIdForSubscriberIndex(0),getResIdForSubscriberIndex(1));
            // Three rows at 0.33f fill 99% of the height.
            layoutViewHeightPercent(ViewIds.publisherView,0.33f);
            layoutViewHeightPercent(getResIdForSubscriberIndex(0),0.33f);
            layoutViewHeightPercent(getResIdForSubscriberIndex(1),0.33f);
            layoutViewWithBottomBound(getResIdForSubscriberIndex(1),parentId);
            View v = this.getChildAt(0);
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Margins are given in dp and converted to px: 60 on the left, 15 elsewhere.
            marginLayoutParams.setMargins(AppUtils.convertDpToPx(getContext(),60), AppUtils.convertDpToPx(getContext(),15), AppUtils.convertDpToPx(getContext(),15), AppUtils.convertDpToPx(getContext(),15));
            v.requestLayout();



        }
        // Every recalculation is animated.
        applyToLayout(this,true);
    }



    /**Remueve el view publisher y agrega la vista de camara off**/
    public void refreshPublisherVideoOff(String nameToDisplay,boolean navMenuOpen,boolean navMenuClosed,int viewPublisher){

          int viewId = ViewIds.publisherView;
            // The placeholder takes the publisher's id, so later layout calls that use
            // ViewIds.publisherView apply to it.
            removeView(viewId);
            View customView = LayoutInflater.from(getContext()).inflate(ColorIds.cameraOffLayout, null);
            this.addView(customView);
            customView.setId(viewId);
            TextView displayUser = customView.findViewById(ViewIds.displayUserName);
            displayUser.setText(nameToDisplay);
            displayUser.setTextColor(Color.WHITE);
            // The name label's background follows the current event's primary color.
            displayUser.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(EventActualDao.getInstance(getContext()).getEventActual()));

    }
    /**Remueve la vista de la camara off y agrega el view publisher**/
    public void refreshPublisherVideoOn(View viewToAdd,int viewPublisher){
            // Removing by id takes out the camera-off placeholder added by
            // refreshPublisherVideoOff.
            removeView(ViewIds.publisherView);
            addView(viewToAdd);
        }


    /**Metodo que remueve la view con tal ids
     * */
    public void removeView(int elementToRemove){
        // Matches direct children by id, not by reference.
        for(int i=0;i<getChildCount();i++){
            if(getChildAt(i).getId()==elementToRemove)
                removeView(getChildAt(i));
        }
    }

    /**Inicializamos lo necesario para manipular el constraintlayout**/
    public void setUpConstraint(int viewIdToBind){

        constraintSet = new ConstraintSet();
        boundViewId = viewIdToBind;
    }



}
