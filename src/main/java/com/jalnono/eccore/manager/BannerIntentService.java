package com.jalnono.eccore.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventActualDao;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.ui.TaggedHandler;

/**
 * Rotates the current event's small banners. Each run picks a banner, broadcasts its id, and
 * reposts itself after that banner's preview time.
 */
public class BannerIntentService extends Service {
    String eventId = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Intent intent;

    @Override
    public void onCreate() {
        super.onCreate();
        // One intent is reused for every broadcast, and its extras are overwritten on each send.
        intent = new Intent("com.jalnono.banner");

    }

    final TaggedHandler handler = new TaggedHandler();

    @Override
    public void onDestroy() {
        // Stop pending banner updates
        handler.removeCallbacks(null);
        // Passing null removes every pending callback and message, which ends the rotation loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        // On each start request...

        // Clean up out old handler
        handler.removeCallbacks(null);
        // Clearing first means repeated start requests never leave two rotation loops running.
        handler.removeCallbacksAndMessages(null);
        // Setup our first run shortly
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                eventId = EventActualDao.getInstance(getBaseContext()).getEventActual();
                Banner banner = BannerDao.getInstance(getBaseContext()).getRandomBanner(eventId, "small");
                //Buscar un banner distinto cada vez que carga el servicio
                //si el conteo de banners es mayor que uno
                if (BannerDao.getInstance(getBaseContext()).getCountBannerWithType(eventId, "small") > 1) {
                    //Hacer el loop hasta que el banner obtenido sea distinto del ultimo id
                    while (handler.getId().equals(banner.getId())) {
                        // The random pick is repeated until its id differs from the id stored on
                        // the handler. This is reached only when more than one small banner
                        // exists.
                        banner = BannerDao.getInstance(getBaseContext()).getRandomBanner(eventId, "small");
                    }
                }

                // With no banner the loop is not reposted and stays stopped until the next start
                // request.
                if (banner != null) {
                    //Actualizar la vista que tiene el banner
                    sendMessage(banner.getId());
                    //Poner el Id del banner actual
                    handler.setId(banner.getId());
                    //Ejecutar este mismo metodo luego de una cantidad de tiempo especificada
                    handler.postDelayed(this, banner.getTimePreviewLong());
                }

            }
        }, 100);

    }

    private void sendMessage(String id) {
        intent.putExtra("eventId", eventId);
        intent.putExtra("banner", id);
        // Broadcast on action "com.jalnono.banner", carrying the event id and the banner id.
        sendBroadcast(intent);
    }

}
