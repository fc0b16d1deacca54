/*
 * Receives the dialog's submissions, lost-password clicks, cancellation and showMessage texts.
 */
package app.game;

public interface LoginCallback {
	
	public void onSubmit(boolean isNewPlayer, String username, String password);

	public void onLostPassword();

	public void onCancel();

	public void onMessage(String message);

}
