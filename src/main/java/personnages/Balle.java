package personnages;

import talveFen.DessinJeuBalles;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Balle qui se deplace dans le dessin et peut rencontrer un personnage.
 */
public class Balle extends Personnage {

	/** Constructeurs **/

	public Balle(DessinJeuBalles dessin, int x, int y, int taille, Color couleur, boolean cyclique)
	{
		super(dessin, x, y, taille, couleur, cyclique);
	}

	/** Methodes **/

	/** indique si la balle est au niveau du personnage : leurs etendues en x se chevauchent
	 *
	 * @param p le personnage
	 * @return boolean
	 */
	private boolean auNiveau(Personnage p)
	{
		// This is |dx| < (taille + p.taille) / 2, doubled so odd sizes are not rounded down. A
		// ball of 10 at 330 and a promeneur of 40 at 350 give 40 < 50, so they overlap; at 300
		// they give 100 < 50, so they don't.
		return 2 * Math.abs(this.x - p.x) < this.taille + p.taille;
	}

	/** indique si la balle touche le personnage a sa place actuelle
	 *
	 * @param p le personnage, ou null
	 * @return boolean
	 */
	public boolean touche(Personnage p)
	{
		if (p == null || !this.auNiveau(p))
			return false;
		// un seul releve de chaque hauteur, qu'un saut qui finit entre deux ne rende pas incoherent
		int bas = this.getBas(), basP = p.getBas();
		// Each one spans (bas - taille, bas]. A promeneur of 40 at y 266 that jumps has bas 246,
		// while a ball of 10 on the ground spans 256 to 266, so 256 < 246 is false.
		return bas - this.taille < basP && basP - p.taille < bas;
	}

	/** indique si la balle passe au niveau du personnage sans le toucher
	 *
	 * @param p le personnage, ou null
	 * @return boolean
	 */
	public boolean evite(Personnage p)
	{
		return p != null && this.auNiveau(p) && !this.touche(p);
	}

	@Override
	public void dessiner(Graphics g)
	{
		g.setColor(this.couleur);
		// The oval's top-left corner is worked out from the middle x and the bottom.
		g.fillOval(this.x - this.taille / 2, this.getBas() - this.taille, this.taille, this.taille);
	}
}
