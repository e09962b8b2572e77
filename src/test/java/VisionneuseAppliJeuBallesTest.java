/*
 * Runs the viewer's main, takes the first visible frame, checks that the applet inside holds an
 * IHMJeuBalles as its first content component, then disposes of the frame.
 */
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import talveFen.IHMJeuBalles;

class VisionneuseAppliJeuBallesTest {

	@Test
	void laFenetreMontreLAppletEtSonJeu() {
		VisionneuseAppliJeuBalles.main(new String[0]);
		// The frame is found among visible frames because main keeps no reference to it.
		JFrame fenetre = (JFrame) Arrays.stream(Frame.getFrames()).filter(Frame::isVisible).findFirst().orElseThrow();
		AppliJeuBallesA applet = (AppliJeuBallesA) fenetre.getContentPane().getComponent(0);
		assertInstanceOf(IHMJeuBalles.class, applet.getContentPane().getComponent(0));
		fenetre.dispose();
	}
}
