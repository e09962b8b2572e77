/*
 * Panel of preferred size 700 by 400 that, on each repaint, reads the game's state from
 * IHMJeuBalles and draws either the walker and every ball, or the final score.
 */
package talveFen;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

import personnages.BalleAttaque;

public class DessinJeuBalles extends JPanel {
	private static final long serialVersionUID = 1L;

	private int largeur = 700;
	private int hauteur = 400;

	private IHMJeuBalles panneau;
	private Font laFonte = new Font("TimesRoman", Font.BOLD, 24);

	public DessinJeuBalles(IHMJeuBalles panneau) {
		this.panneau = panneau;

		this.setPreferredSize(new Dimension(largeur, hauteur));
	}

	public int getLargeur() {
		return largeur;
	}

	public int getHauteur() {
		return hauteur;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The live scene is drawn before any walker has started or while the game runs; for
		// example nbPromeneurs 3 with arrete true leads to the score branch.
		if (panneau.getNbPromeneurs() <= 0 || !panneau.isArrete()) {
			// Dessiner le promeneur et les balles
			if (panneau.getPromeneur() != null)
				panneau.getPromeneur().dessiner(g);

			for (BalleAttaque b : panneau.getLanceBalles().getLesBalles())
				b.dessiner(g);
		} else { // Dessiner le score de fin
			// The score appears only once the ball list is empty, so between the stop and the
			// clearing of the list the panel stays blank.
			if (panneau.getLanceBalles().getLesBalles().isEmpty()) {
				g.setFont(laFonte);
				g.drawString("Score = " + panneau.getLanceBalles().getCompteur(), largeur / 5,
						hauteur / 3);
			}
		}
	}
}
