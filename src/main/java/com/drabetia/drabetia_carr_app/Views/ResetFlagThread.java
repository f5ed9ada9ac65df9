/*
 * Sleeps 100 ms on its own thread, then sets HorizontalStackView.gesturesEnabled back to true.
 */
package com.drabetia.drabetia_carr_app.Views;

class ResetFlagThread extends Thread {

    ResetFlagThread(StackTouchListener stackTouchListener) {
    }

    public void run(){
        try {
            Thread.sleep(100);
            HorizontalStackView.gesturesEnabled = true;
        } catch(Exception e){}
    }
}
