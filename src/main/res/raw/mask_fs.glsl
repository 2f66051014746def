precision mediump float;
varying vec2 tc;
uniform sampler2D rgb_tex;
uniform sampler2D blurred_tex;
uniform sampler2D mask_tex;
void main() {
  float amount = texture2D(mask_tex, tc).r;
  gl_FragColor = mix(texture2D(rgb_tex, tc), texture2D(blurred_tex, tc), amount);
}
