/*
 * Runnable posted by hideItems with an 800 ms delay that hands control on to showAfterPhone.
 */
package app.guide;

class AfterPhoneTask implements Runnable{
    final GuideAnimator controller;

    AfterPhoneTask(GuideAnimator controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showAfterPhone();
    }
}
