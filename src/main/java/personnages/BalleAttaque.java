package personnages;

import talveFen.IHMJeuBalles;

import java.awt.Color;

public class BalleAttaque extends Balle {
	
	/** Attributs **/	
	private boolean	aTouche;		/** indique si la balle a touche le promeneur */
	private IHMJeuBalles jeu;		/** jeu des balles **/
	private boolean	aPasse;			/** indique si la balle etait a la meme hauteur que le promeneur **/
		
	/** Constructeurs **/
	
	/** Balle d'attaque elementaire dans le plan, avec position
	 * 
	 * @param jeu le jeu des balles, qui fournit le dessin dans lequel la balle se deplace
	 * @param x la position de la balle en x
	 * @param y la position de la balle en y
	 * @param taille la taille de la balle
	 * @param couleur la couleur de la balle
	 */
	public BalleAttaque(IHMJeuBalles jeu, int x, int y, int taille, Color couleur)
	{
		super(jeu.getDessin(), x, y, taille, couleur, false);
		this.jeu = jeu;
	}
	
	/** Methodes **/
	
	/** actions specifiques a la balle d'attaque
	 *
	 */
	public void attaque()
	{
		Personnage promeneur = this.jeu.getPromeneur();
		if(this.touche(promeneur))
		{
			this.aTouche = true;
			promeneur.supprimer();
			this.jeu.setPromeneur(null);
			this.jeu.getLanceBalles().setPromeneurTouche(true);
			// notify() must be called while holding the monitor of jeu, otherwise it throws
			// IllegalMonitorStateException; it wakes one thread waiting on jeu.
			synchronized (jeu) {
				this.jeu.notify();
			}
		}
		else if(!this.aPasse && this.evite(promeneur))
		{
			this.jeu.getLanceBalles().setCompteur(this.jeu.getLanceBalles().getCompteur() + 1);      // Incrementation du compteur.
			// Set once the ball has been avoided, so the counter rises at most once per ball.
			this.aPasse = true;
		}
	}

	/** indique si la balle a touche le promeneur
	 * 
	 * @return boolean
	 */
	public boolean getATouche()
	{
		return this.aTouche;
	}
	
	/** modifie l'indicateur qui determine si la balle a touche le promeneur
	 * 
	 * @param aTouche
	 */
	public void setATouche(boolean aTouche)
	{
		this.aTouche = aTouche;
	}
	
	/** comportement de la balle d'attaque
	 * 
	 */
	@Override
	public void run()
	{
		while (!this.estStoppe()) {
			this.attaque();
			this.fairePas();
			this.dormir();
		}
		// Removed from the launcher only after the loop ends, then redrawn so the ball disappears
		// from the drawing.
		this.jeu.getLanceBalles().retirer(this);
		this.jeu.getDessin().repaint();
	}
	
}
