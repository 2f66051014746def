precision mediump float;
varying vec2 tc;
uniform sampler2D rgb_tex;
void main() {
  gl_FragColor = texture2D(rgb_tex, tc);
}
