// Copy of Tink (AesCtrHmacAead/AesGcm/AesEax/Hmac parameters and key builders) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class TinkKeyParametersCopy {
final class AlarmsProvider {

    public CtrHmacAeadKey buildAesCtrHmac() throws GeneralSecurityException {
        AesCtrHmacParameters parameters = (AesCtrHmacParameters) this.primary;
        if (parameters == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        ImeControllerBase aesKey = (ImeControllerBase) this.secondary;
        if (aesKey != null) {
            ImeControllerBase hmacKey = (ImeControllerBase) this.tertiary;
            if (hmacKey != null) {
                if (parameters.aesKeySize != ((ByteSequence) aesKey.kind).bytes.length) {
                    throw new GeneralSecurityException("AES key size mismatch");
                }
                if (parameters.hmacKeySize != ((ByteSequence) hmacKey.kind).bytes.length) {
                    throw new GeneralSecurityException("HMAC key size mismatch");
                }
                if (parameters.hasIdRequirement() && (Integer) this.quaternary == null) {
                    throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
                }
                if (!((AesCtrHmacParameters) this.primary).hasIdRequirement() && (Integer) this.quaternary != null) {
                    throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
                }
                AesCtrVariant variant = ((AesCtrHmacParameters) this.primary).variant;
                ByteSequence prefix;
                if (variant == AesCtrVariant.NO_PREFIX) {
                    prefix = AesKeyFactory.empty;
                } else if (variant == AesCtrVariant.TINK) {
                    prefix = AesKeyFactory.tinkPrefix((Integer) this.quaternary);
                } else {
                    if (variant != AesCtrVariant.CRUNCHY) {
                        throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + ((AesCtrHmacParameters) this.primary).variant);
                    }
                    prefix = AesKeyFactory.crunchyPrefix((Integer) this.quaternary);
                }
                return new CtrHmacAeadKey((AesCtrHmacParameters) this.primary, (ImeControllerBase) this.secondary, (ImeControllerBase) this.tertiary, prefix, (Integer) this.quaternary);
            }
        }
        throw new GeneralSecurityException("Cannot build without key material");
    }


    public GcmKeyParameters buildAesGcm() {
        try {
            Integer keySize = (Integer) this.primary;
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if ((Integer) this.secondary == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if ((GcmVariant) this.quaternary == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            if ((Integer) this.tertiary == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            return new GcmKeyParameters(keySize, (Integer) this.secondary, (Integer) this.tertiary, (GcmVariant) this.quaternary);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public EaxKeyParameters buildAesEax() {
        try {
            Integer keySize = (Integer) this.primary;
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if ((EaxVariant) this.quaternary == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            if ((Integer) this.secondary == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if ((Integer) this.tertiary == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            return new EaxKeyParameters(keySize, (Integer) this.secondary, (Integer) this.tertiary, (EaxVariant) this.quaternary);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public HmacKeyParameters buildHmac() {
        try {
            Integer keySize = (Integer) this.primary;
            if (keySize == null) {
                throw new GeneralSecurityException("key size is not set");
            }
            if ((Integer) this.secondary == null) {
                throw new GeneralSecurityException("tag size is not set");
            }
            if ((HmacHashType) this.tertiary == null) {
                throw new GeneralSecurityException("hash type is not set");
            }
            if ((HmacVariant) this.quaternary == null) {
                throw new GeneralSecurityException("variant is not set");
            }
            if (keySize.intValue() < 16) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes",
                        (Integer) this.primary));
            }
            Integer tagSize = (Integer) this.secondary;
            int tagSizeValue = tagSize;
            HmacHashType hashType = (HmacHashType) this.tertiary;
            if (tagSizeValue < 10) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
            }
            if (hashType == HmacHashType.SHA1) {
                if (tagSizeValue > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
                }
            } else if (hashType == HmacHashType.SHA224) {
                if (tagSizeValue > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
                }
            } else if (hashType == HmacHashType.SHA256) {
                if (tagSizeValue > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
                }
            } else if (hashType == HmacHashType.SHA384) {
                if (tagSizeValue > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
                }
            } else {
                if (hashType != HmacHashType.SHA512) {
                    throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
                }
                if (tagSizeValue > 64) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
                }
            }
            return new HmacKeyParameters((Integer) this.primary, (Integer) this.secondary, (HmacVariant) this.quaternary, (HmacHashType) this.tertiary);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public void resetKeyLength() {
        this.secondary = 12;
    }


    public void setIvSize(int ivSize) {
        try {
            if ((ivSize != 12) && (ivSize != 16)) {
                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
            }
            this.secondary = ivSize;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public void setKeySize(int keySize) {
        try {
            if (this.kind != 7) {
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                }
                this.primary = keySize;
            } else {
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                }
                this.primary = keySize;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    public void setTagSize() {
        if (this.kind != 7) {
            this.tertiary = 16;
        } else {
            this.tertiary = 16;
        }
    }


    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
}
