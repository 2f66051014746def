#!/bin/bash
# Remote-support stand-in: makes its self-signed certificate once, for the SDK's domain suffixes (RescueDomainProvider).
# The PKCS12 file (password "standin") is the stand-in's key store and, through -Djavax.net.ssl.trustStore, the SDK's
# trust store. usage: remote-support-cert.sh KEYTOOL FILE
[ -f "$2" ] && exit 0
mkdir -p "$(dirname "$2")"
exec "$1" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=Remote support stand-in" \
  -ext "SAN=dns:localhost,dns:*.support-vendor.example,dns:*.support-portal.example,dns:*.support-vendor-eu.example,dns:*.support-portal-eu.example,dns:*.service-backend.example" \
  -storetype PKCS12 -keystore "$2" -storepass standin -keypass standin
