package app.bravivex;

import app.order2.BraviVex;

/**
 * A view the order pad's replies report to. Each status method receives whether the request
 * succeeded plus a message (null on success).
 */
public interface BraviVexUpdater
{
    BraviVex getBraviVex();

    void showStatus( boolean success, String message );

    void showSaveStatus( boolean success, String message );

    void showStatusResult( boolean success, String message );

    void showUpdateResult( boolean success, String message );

    void updateStatus( boolean success, String message );

    void updateBanner( boolean success, String message );

    void updateHeader( boolean success, String message );

    void setBusy( boolean success, String message );

    void setLoading( boolean success, String message );

    void setPending( boolean success, String message );

    void setRequesting( boolean success, String message );

    void setWorking( boolean success, String message );

    void onLoaded();

    void onUpdated();

    void onUpdateFinished();

    void onBraviVexUpdated();

    void refresh();
}
