/*
 * Drives the feed screen. OnViewCreated sets up the view in a fixed order and then starts loading,
 * and each list the feed fetcher returns is handed to the view for display. The presenter also
 * supplies the current event id, stored user and event banner from local stores, and saves likes
 * on behalf of the adapter. On request it removes the fetch listener or unregisters the banner.
 */
package app.feed.presenter;

import android.content.Context;

import app.feed.view.FeedLikeView;
import app.feed.view.FeedMessagesView;

import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.tasks.feed.AllFeedsFetcher;
import com.jalnono.eccore.tasks.feed.FeedLikeSaver;
import com.jalnono.eccore.tasks.feed.FeedsListenerRemover;

import java.util.ArrayList;

public class FeedPresenter  {
    private Context context;
    private AllFeedsFetcher feedLoader;
    private FeedsListenerRemover listenerRemover;
    private FeedLikeSaver likesService;
    FeedMessagesView view;

    public FeedPresenter(Context context, FeedMessagesView view, AllFeedsFetcher feedLoader,  FeedsListenerRemover listenerRemover, FeedLikeSaver likesService){
        this.context = context;
        this.view = view;
        this.feedLoader = feedLoader;
        this.listenerRemover = listenerRemover;
        this.likesService = likesService;
    }

    public void OnViewCreated(){
        view.bindingViews();
        view.setUpActionBar();
        view.setUpBanner();
        view.initListView();
        // Loading starts last, after the list view has been initialised to receive results.
        readFirebaseFeeds();

    }


    private void readFirebaseFeeds() {

        feedLoader.execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int responseCode) {

                // The response is cast unchecked to a FeedMessage list and passed straight to the
                // view; errors change nothing.
                ArrayList<FeedMessage> all = (ArrayList<FeedMessage>) response;
                view.fillWithMessages(all);
            }

            @Override
            public void onError(String message) {}
        });
    }




    public String getEventId() {
        return EventActualDao.getInstance(context).getEventActual();
    }

    public User getUser() {
        return UserDao.getInstance(context).getUser();
    }

    public Banner getbanner(String eventId){

        return BannerDao.getInstance(context).getBannerById(eventId);

    }

    /**
     * True exactly when a stored user exists.
     */
    public Boolean isUseLogged(){
        if (UserDao.getInstance(context).getUser() != null) {
            return true;
        } else {
            return false;
        }
    }


      public void removeEventListener(){
          listenerRemover.execute();
      }

    /**
     * The like is saved for the stored current user. Only success calls back, so after an error
     * the icon stays as it was drawn.
     */
    public void setFeedLikes(FeedMessage feedMessage, FeedLikeView likeView) {
            likesService.execute(feedMessage, getUser(), new ResponseCallback() {
                @Override
                public void onResponse(Object response, int responseCode) {

                    likeView.onLikeDone();

                }

                @Override
                public void onError(String message) {

                }
            });
        }

    public void stopServices(){
        // Only the banner is unregistered here; the feed listener is removed separately by
        // removeEventListener.
        view.unregisterBanner();

    }

}
