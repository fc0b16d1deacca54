/*
 * Posted by showMessage from other threads to set the message field's text on the event thread.
 */
package app.game;

class ShowMessageRunnable implements Runnable {

    final LoginDialog owner;
    final String message;
    
    ShowMessageRunnable(LoginDialog owner, String message) {
        this.owner = owner;
        this.message = message;
    }

	@Override
	public void run() {
		owner.messageField.setText(message);		
	}
}
