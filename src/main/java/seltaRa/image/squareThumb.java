package seltaRa.image;

import java.awt.image.BufferedImage;

//正方形にするが中央で切り取る
public class squareThumb {
	/**
	 * Crops the centred new_H_W square without scaling, and returns img itself when the long side
	 * is no larger. A short side under new_H_W stays whole, so the crop is new_H_W long on the
	 * long side only. getSubimage shares pixel data with img.
	 */
	public static BufferedImage process(BufferedImage img, int new_H_W) {
		// 幅と高さを取得
		int h = img.getHeight(null);
		int w = img.getWidth(null);
		BufferedImage bf = null;



		boolean landscape = true;

		if (w < h) {
			landscape = false;
		}

		if (landscape) {

			if (w <= new_H_W) {
				//新しい幅以下なら切り取らない
				return img;
			} else {
				//新しい幅より大きければ中央で切り取る

				int startPoint = (w - new_H_W)/2;
				bf = img.getSubimage(startPoint, 0, new_H_W, Math.min(new_H_W, h));
			}

		} else {
			if (h <= new_H_W) {
				return img;
			} else {

				int startPoint = (h - new_H_W)/2;
				bf = img.getSubimage(0, startPoint, Math.min(new_H_W, w), new_H_W);
			}

		}



		return bf;
	}
}
