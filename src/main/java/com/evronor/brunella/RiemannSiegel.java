/*
 * Numerically evaluates a real function Z(t) as a finite cosine sum over n up to floor(sqrt(t/2π))
 * plus a correction series; MainActivity tracks its sign changes. Z calls theta for the phase of
 * each cosine and C for the correction polynomials. All are stateless static methods, and the
 * private constructor keeps the class from being instantiated elsewhere. StrictMath is used for
 * the transcendental calls.
 */
package com.evronor.brunella;

public class RiemannSiegel {
  private static final double twopi = 2 * Math.PI;

  private RiemannSiegel() {
  }
  
  /**
   * t must be positive, and r is the highest correction order included; for t = 14.12, t/2π ≈
   * 2.247 and t2 ≈ 1.499, so N = 1, p ≈ 0.499, and the main sum has the single term
   * 2·cos(theta(t)).
   */
  public static double Z(double t, int r) {
      double Rz = 0;
     double t2 = StrictMath.sqrt(t / twopi);
     double N = Math.floor(t2);
     double p = t2 - N;
     
     double theta = theta(t);
     double sum = 0;
     

      // Each term is n^(-1/2)·cos(theta - t·ln n); the loop runs N times, N grows as the square
      // root of t, and the total is doubled below.
      for (int n = 1; n <= N; ++n) {
    	  sum += StrictMath.pow(n, -0.5) * StrictMath.cos(theta - StrictMath.log(n) * t);
     }
      sum *= 2.0;

      double piot = Math.PI / t;
     // Adds C(k, 2p - 1)·(2π/t)^(k/2) for k = 0..r; since p is in [0, 1), the polynomial argument
     // stays in [-1, 1).
     for (int k = 0; k <= r; ++k) {
    	 Rz +=  C(k, 2 * p - 1) * StrictMath.pow(2.0 * piot, 0.5 * k);
     }
     // For N ≥ 1 the integer factor is +1 when N is odd and -1 when N is even, e.g. +1 for N = 1
     // and -1 for N = 2; the correction is then scaled by (2π/t)^(1/4).
     Rz *= (1 - 2 * (((int)N - 1) % 2)) * StrictMath.pow(twopi / t, 0.25);

     return sum+Rz;
  }

  /**
   * Returns a fixed polynomial in z chosen by n. Cases 0 and 2 and the default use only even
   * powers, while cases 1 and 3 use only odd powers. So the odd cases give 0 at z = 0 and the even
   * ones give their constant term; for example, C(0, 0) is 0.3826834323650898 because
   * StrictMath.pow(0, 0.0) is 1. Any n outside 0 to 3, including negatives, takes the default
   * polynomial.
   */
  public static double C(int n, double z) {
     double sum = 0;
     switch (n) {
        case 0:
          sum = 0.3826834323650898 * StrictMath.pow(z, 0.0) + 0.43724046807752043 * StrictMath.pow(z, 2.0) + 0.1323765754803435 * StrictMath.pow(z, 4.0) - 0.013605026047674188 * StrictMath.pow(z, 6.0) - 0.013567621970103581 * StrictMath.pow(z, 8.0) - 0.0016237253231444653 * StrictMath.pow(z, 10.0) + 0.0002970535373337969 * StrictMath.pow(z, 12.0) + 7.94330087952147e-05 * StrictMath.pow(z, 14.0) + 4.6556124614505e-07 * StrictMath.pow(z, 16.0) - 1.43272516309551e-06 * StrictMath.pow(z, 18.0) - 1.0354847112313e-07 * StrictMath.pow(z, 20.0) + 1.235792708386e-08 * StrictMath.pow(z, 22.0) + 1.7881083858e-09 * StrictMath.pow(z, 24.0) - 3.39141439e-11 * StrictMath.pow(z, 26.0) - 1.63266339e-11 * StrictMath.pow(z, 28.0) - 3.7851093e-13 * StrictMath.pow(z, 30.0) + 9.327423e-14 * StrictMath.pow(z, 32.0) + 5.22184e-15 * StrictMath.pow(z, 34.0) - 3.3507e-16 * StrictMath.pow(z, 36.0) - 3.412e-17 * StrictMath.pow(z, 38.0) + 5.8e-19 * StrictMath.pow(z, 40.0) + 1.5e-19 * StrictMath.pow(z, 42.0);
           break;

        case 1:
          sum = -0.026825102628375348 * StrictMath.pow(z, 1.0) + 0.013784773426351853 * StrictMath.pow(z, 3.0) + 0.03849125048223508 * StrictMath.pow(z, 5.0) + 0.009871066299062077 * StrictMath.pow(z, 7.0) - 0.0033107597608584044 * StrictMath.pow(z, 9.0) - 0.0014647808577954152 * StrictMath.pow(z, 11.0) - 1.320794062487696e-05 * StrictMath.pow(z, 13.0) + 5.922748701847141e-05 * StrictMath.pow(z, 15.0) + 5.98024258537345e-06 * StrictMath.pow(z, 17.0) - 9.6413224561698e-07 * StrictMath.pow(z, 19.0) - 1.8334733722714e-07 * StrictMath.pow(z, 21.0) + 4.46708756272e-09 * StrictMath.pow(z, 23.0) + 2.70963508218e-09 * StrictMath.pow(z, 25.0) + 7.785288654e-11 * StrictMath.pow(z, 27.0) - 2.343762601e-11 * StrictMath.pow(z, 29.0) - 1.58301728e-12 * StrictMath.pow(z, 31.0) + 1.2119942e-13 * StrictMath.pow(z, 33.0) + 1.458378e-14 * StrictMath.pow(z, 35.0) - 2.8786e-16 * StrictMath.pow(z, 37.0) - 8.663e-17 * StrictMath.pow(z, 39.0) - 8.4e-19 * StrictMath.pow(z, 41.0) + 3.6e-19 * StrictMath.pow(z, 43.0) + 1e-20 * StrictMath.pow(z, 45.0);
           break;

        case 2:
          sum = 0.005188542830293168 * StrictMath.pow(z, 0.0) + 0.00030946583880634744 * StrictMath.pow(z, 2.0) - 0.011335941078229373 * StrictMath.pow(z, 4.0) + 0.0022330457419581446 * StrictMath.pow(z, 6.0) + 0.00519663740886233 * StrictMath.pow(z, 8.0) + 0.0003439914407620834 * StrictMath.pow(z, 10.0) - 0.0005910648427470583 * StrictMath.pow(z, 12.0) - 0.00010229972547935857 * StrictMath.pow(z, 14.0) + 2.088839221699276e-05 * StrictMath.pow(z, 16.0) + 5.92766549309654e-06 * StrictMath.pow(z, 18.0) - 1.6423838362436e-07 * StrictMath.pow(z, 20.0) - 1.5161199700941e-07 * StrictMath.pow(z, 22.0) - 5.90780369821e-09 * StrictMath.pow(z, 24.0) + 2.09115148595e-09 * StrictMath.pow(z, 26.0) + 1.7815649583e-10 * StrictMath.pow(z, 28.0) - 1.616407246e-11 * StrictMath.pow(z, 30.0) - 2.38069625e-12 * StrictMath.pow(z, 32.0) + 5.398265e-14 * StrictMath.pow(z, 34.0) + 1.975014e-14 * StrictMath.pow(z, 36.0) + 2.3333e-16 * StrictMath.pow(z, 38.0) - 1.1188e-16 * StrictMath.pow(z, 40.0) - 4.16e-18 * StrictMath.pow(z, 42.0) + 4.4e-19 * StrictMath.pow(z, 44.0) + 3e-20 * StrictMath.pow(z, 46.0);
           break;

        case 3:
          sum = -0.0013397160907194568 * StrictMath.pow(z, 1.0) + 0.003744215136379394 * StrictMath.pow(z, 3.0) - 0.0013303178919321468 * StrictMath.pow(z, 5.0) - 0.0022654660765471786 * StrictMath.pow(z, 7.0) + 0.0009548499998506731 * StrictMath.pow(z, 9.0) + 0.0006010038458963604 * StrictMath.pow(z, 11.0) - 0.00010128858286776622 * StrictMath.pow(z, 13.0) - 6.865733449299826e-05 * StrictMath.pow(z, 15.0) + 5.9853667915386e-07 * StrictMath.pow(z, 17.0) + 3.33165985123995e-06 * StrictMath.pow(z, 19.0) + 2.1919289102435e-07 * StrictMath.pow(z, 21.0) - 7.890884245681e-08 * StrictMath.pow(z, 23.0) - 9.4146850813e-09 * StrictMath.pow(z, 25.0) + 9.5701162109e-10 * StrictMath.pow(z, 27.0) + 1.8763137453e-10 * StrictMath.pow(z, 29.0) - 4.43783768e-12 * StrictMath.pow(z, 31.0) - 2.24267385e-12 * StrictMath.pow(z, 33.0) - 3.627687e-14 * StrictMath.pow(z, 35.0) + 1.763981e-14 * StrictMath.pow(z, 37.0) + 7.9608e-16 * StrictMath.pow(z, 39.0) - 9.42e-17 * StrictMath.pow(z, 41.0) - 7.13e-18 * StrictMath.pow(z, 43.0) + 3.3e-19 * StrictMath.pow(z, 45.0) + 4e-20 * StrictMath.pow(z, 47.0);
           break;

        default:
          sum = 0.00046483389361763383 * StrictMath.pow(z, 0.0) - 0.001005660736534047 * StrictMath.pow(z, 2.0) + 0.00024044856573725794 * StrictMath.pow(z, 4.0) + 0.0010283086149702322 * StrictMath.pow(z, 6.0) - 0.0007657861071755644 * StrictMath.pow(z, 8.0) - 0.00020365286803084818 * StrictMath.pow(z, 10.0) + 0.0002321229049106873 * StrictMath.pow(z, 12.0) + 3.26021442438652e-05 * StrictMath.pow(z, 14.0) - 2.557906251794953e-05 * StrictMath.pow(z, 16.0) - 4.10746443891574e-06 * StrictMath.pow(z, 18.0) + 1.17811136403713e-06 * StrictMath.pow(z, 20.0) + 2.4456561422485e-07 * StrictMath.pow(z, 22.0) - 2.391582476734e-08 * StrictMath.pow(z, 24.0) - 7.50521420704e-09 * StrictMath.pow(z, 26.0) + 1.3312279416e-10 * StrictMath.pow(z, 28.0) + 1.3440626754e-10 * StrictMath.pow(z, 30.0) + 3.51377004e-12 * StrictMath.pow(z, 32.0) - 1.51915445e-12 * StrictMath.pow(z, 34.0) - 8.915418e-14 * StrictMath.pow(z, 36.0) + 1.119589e-14 * StrictMath.pow(z, 38.0) + 1.0516e-15 * StrictMath.pow(z, 40.0) - 5.179e-17 * StrictMath.pow(z, 42.0) - 8.07e-18 * StrictMath.pow(z, 44.0) + 1.1e-19 * StrictMath.pow(z, 46.0) + 4e-20 * StrictMath.pow(z, 48.0);
     }

     return sum;
  }

  /**
   * Closed-form expression in t: t/2·ln(t/2π) - t/2, minus a constant, plus terms in 1/t and 1/t³.
   * t must be positive, since the logarithm and the divisions have no finite value at or below
   * zero.
   */
  public static double theta(double t) {
     return t / 2.0 * StrictMath.log(t / 2.0 / Math.PI) - t / 2.0 - 0.39269908169872414 + 0.020833333333333332 / t + 0.0012152777777777778 / t / t / t;
  }

  
}
