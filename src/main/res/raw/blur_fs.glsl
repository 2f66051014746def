precision mediump float;
varying vec2 tc[5];
uniform sampler2D rgb_tex;
void main() {
  gl_FragColor = 0.0625 * texture2D(rgb_tex, tc[0]) + 0.25 * texture2D(rgb_tex, tc[1]) + 0.375 * texture2D(rgb_tex, tc[2])
    + 0.25 * texture2D(rgb_tex, tc[3]) + 0.0625 * texture2D(rgb_tex, tc[4]);
}
